/*
 * Defines each topic's display name and the number sent as its video category id; TopicManager
 * pairs each ETopicID with its name string to build the topic list.
 */
package com.evlenix.videoplayer.creator.data;

public class TopicMetaData {
	public enum ETopicID {
		/**
		 * POPULAR carries -1, which getTopicListVideoPopular treats as no category filter; the
		 * other numbers are passed as strings through setVideoCategoryId.
		 */
		POPULAR(-1), MUSIC(10), AUTOS(2), COMEDY(23), EDUCATION(27), ENTERTAINMENT(
				24), FILM(1), GAMING(20), HOWTO(26), NEWS(25), PEOPLE(22), PETS(
				15), SCIENCE(28), SPORTS(17), TRAVEL(19);

		private int id;

		private ETopicID(int id) {
			this.id = id;

		}

		public int getID() {
			return this.id;
		}
	};

	public static final String TOPIC_FAILED = "TopicFailed";
	/**
	 * These names double as lookup keys in TopicManager, so changing one changes the string
	 * callers must pass.
	 */
	public static final String POPULAR = "Popular";
	public static final String MUSIC = "Musics";
	public static final String AUTOS = "Autos";
	public static final String COMEDY = "Comedy";
	public static final String EDUCATION = "Education";
	public static final String ENTERTAINMENT = "Entertainment";
	public static final String FILM = "Film";
	public static final String GAMING = "Gaming";
	public static final String HOWTO = "How To";
	public static final String NEWS = "News";
	public static final String PEOPLE = "People";
	public static final String PETS = "Pets";
	public static final String SCIENCE = "Science";
	public static final String SPORTS = "Sports";
	public static final String TRAVEL = "Travel";
}
