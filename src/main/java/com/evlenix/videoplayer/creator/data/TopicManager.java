/*
 * Holds the fixed list of topics the app offers and answers lookups on it. getInstance builds the
 * single instance once, filling the list in the constructor, and every lookup is a linear scan
 * over that list. Name lookups use equals against the TopicMetaData strings, so callers must pass
 * those exact strings; enum lookups compare by identity.
 */
package com.evlenix.videoplayer.creator.data;

import com.evlenix.videoplayer.R;

import java.util.ArrayList;

public class TopicManager {
	private static TopicManager INSTANCE = null;

	private ArrayList<TopicInfo> mLTopicInfo;
	public int MAX_TOPIC_TO_LOAD = 1;
	
	private TopicManager() {
		initTopicManager();
	}

	private void initTopicManager() {
		mLTopicInfo = new ArrayList<TopicInfo>();

		TopicInfo topicPopular = new TopicInfo(TopicMetaData.POPULAR,
				TopicMetaData.ETopicID.POPULAR, R.drawable.left_popular);
		TopicInfo topicMusic = new TopicInfo(TopicMetaData.MUSIC,
				TopicMetaData.ETopicID.MUSIC, R.drawable.left_music);
		TopicInfo topicAutos = new TopicInfo(TopicMetaData.AUTOS,
				TopicMetaData.ETopicID.AUTOS, R.drawable.autos);
		TopicInfo topicCommedy = new TopicInfo(TopicMetaData.COMEDY,
				TopicMetaData.ETopicID.COMEDY ,R.drawable.left_comedy);
		TopicInfo topicEducation = new TopicInfo(TopicMetaData.EDUCATION,
				TopicMetaData.ETopicID.EDUCATION, R.drawable.education);
		TopicInfo topicEntertainment = new TopicInfo(
				TopicMetaData.ENTERTAINMENT, TopicMetaData.ETopicID.ENTERTAINMENT, R.drawable.left_entartainment);
		TopicInfo topicFilm = new TopicInfo(TopicMetaData.FILM,
				TopicMetaData.ETopicID.FILM, R.drawable.left_film);
		TopicInfo topicGaming = new TopicInfo(TopicMetaData.GAMING,
				TopicMetaData.ETopicID.GAMING,  R.drawable.left_gaming);
		TopicInfo topicHowto = new TopicInfo(TopicMetaData.HOWTO,
				TopicMetaData.ETopicID.HOWTO,  R.drawable.left_howto);
		TopicInfo topicNews = new TopicInfo(TopicMetaData.NEWS,
				TopicMetaData.ETopicID.NEWS, R.drawable.news);
		TopicInfo topicPeople = new TopicInfo(TopicMetaData.PEOPLE,
				TopicMetaData.ETopicID.PEOPLE, R.drawable.people);
		TopicInfo topicPets = new TopicInfo(TopicMetaData.PETS,
				TopicMetaData.ETopicID.PETS, R.drawable.left_pets);
		TopicInfo topicScience = new TopicInfo(TopicMetaData.SCIENCE,
				TopicMetaData.ETopicID.SCIENCE, R.drawable.science);
		TopicInfo topicSports = new TopicInfo(TopicMetaData.SPORTS,
				TopicMetaData.ETopicID.SPORTS,  R.drawable.sport);
		TopicInfo topicTravel = new TopicInfo(
				TopicMetaData.TRAVEL, TopicMetaData.ETopicID.TRAVEL, R.drawable.travel);

		// List order sets the order returned by getTopicStringList and getListTopicInfo; Travel
		// goes in before Sports here, unlike the construction order above.
		mLTopicInfo.add(topicPopular);
		mLTopicInfo.add(topicMusic);
		mLTopicInfo.add(topicAutos);
		mLTopicInfo.add(topicCommedy);
		mLTopicInfo.add(topicEducation);
		mLTopicInfo.add(topicEntertainment);
		mLTopicInfo.add(topicFilm);
		mLTopicInfo.add(topicGaming);
		mLTopicInfo.add(topicHowto);
		mLTopicInfo.add(topicNews);
		mLTopicInfo.add(topicPeople);
		mLTopicInfo.add(topicPets);
		mLTopicInfo.add(topicScience);
		mLTopicInfo.add(topicTravel);
		mLTopicInfo.add(topicSports);
	}

	public static TopicManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TopicManager();
		}
		return INSTANCE;
	}

	/**
	 * Returns the number of the first topic whose name matches, or -1 if none does, including for
	 * a null name. Because -1 is also POPULAR's own value, both cases mean no category filter in
	 * getTopicListVideoPopular. For example, "Musics" gives 10.
	 */
	public int getTopicID(String topicName) {
		for (TopicInfo t : mLTopicInfo) {
			if (t.name.equals(topicName)) {
				return t.id.getID();
			}
		}
		return -1;
	}

	public ArrayList<String> getTopicStringList() {
		ArrayList<String> result = new ArrayList<String>();
		for (TopicInfo t : mLTopicInfo) {
			result.add(t.name);
		}
		return result;
	}

	/**
	 * Both getTopicInfo overloads return null when nothing matches, so callers must check the
	 * result before using it.
	 */
	public TopicInfo getTopicInfo(String name) {
		for(TopicInfo t: mLTopicInfo) {
			if(t.name.equals(name)) {
				return t;
			}
		}
		return null;
	}
	
	public TopicInfo getTopicInfo(TopicMetaData.ETopicID topicID) {
		for(TopicInfo t: mLTopicInfo) {
			if(t.id == topicID) {
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Returns the internal list itself, so changes a caller makes to it change the manager's
	 * topics.
	 */
	public ArrayList<TopicInfo> getListTopicInfo() {
		return mLTopicInfo;
	}
}
