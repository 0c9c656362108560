/*
 * Serializable record of one topic: its display name, its ETopicID, and a drawable resource id for
 * its icon.
 */
package com.evlenix.videoplayer.creator.data;

import java.io.Serializable;

public class TopicInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public TopicMetaData.ETopicID id;
	public int resourceId;
	public TopicInfo(String topicName, TopicMetaData.ETopicID topicID, int resourceId) {
		this.name = topicName;
		this.id = topicID;
		this.resourceId = resourceId;
	}
}
