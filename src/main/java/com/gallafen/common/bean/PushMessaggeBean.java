/*
 * Carries one pushed chat message as a plain mutable value object. One constructor fills all
 * thirteen fields at once, and each field has its own getter and setter. Nothing is checked,
 * converted or derived here, so the meaning of the numeric codes and of each string is left to the
 * code that builds or reads the bean. toString joins every field into one line for logging.
 */
package com.gallafen.common.bean;

/**
 * No field is final, so a bean handed to other code can be changed through its setters after it is
 * built.
 */
public class PushMessaggeBean {
	private String uid;
	/**
	 * Held as a primitive long, so it can't be null; a bean built without a real time carries
	 * whatever number the caller passed.
	 */
	private long msgTime;
	private int status;
	
	private int contentType;
	private String origin;
	private String thumbnail;
	private String middle;
	private String text;
	private String html;
	private String dialogId;
	private String messageId;
	/**
	 * The talker is identified by a numeric long, while dialogId and messageId are strings.
	 */
	private long talkerId;
	private String talkerNickName;
	
	/**
	 * Arguments are assigned in the same order as the field declarations, so swapping two adjacent
	 * String arguments compiles silently and stores the values in the wrong fields.
	 */
	public PushMessaggeBean(String uid,
			long msgTime,
			int status,
			int contentType,
			String origin,
			String thumbnail,
			String middle,
			String text,
			String html,
			String dialogId,
			String messageId,
			long talkerId,
			String talkerNickName) {
		this.uid = uid;
		this.msgTime = msgTime;
		this.status = status;
		this.contentType = contentType;
		this.origin = origin;
		this.thumbnail = thumbnail;
		this.middle = middle;
		this.text = text;
		this.html = html;
		this.dialogId = dialogId;
		this.messageId = messageId;
		this.talkerId = talkerId;
		this.talkerNickName = talkerNickName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}
	

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public long getTalkerId() {
		return talkerId;
	}

	public void setTalkerId(long talkerId) {
		this.talkerId = talkerId;
	}

	public String getTalkerNickName() {
		return talkerNickName;
	}

	public void setTalkerNickName(String talkerNickName) {
		this.talkerNickName = talkerNickName;
	}

	@Override
	public String toString() {
		// String concatenation prints a null field as the word null, so a bean with uid unset
		// yields "PushMessaggeBean [uid=null, ...".
		return "PushMessaggeBean [uid=" + uid + ", msgTime=" + msgTime
				+ ", status=" + status + ", contentType=" + contentType
				+ ", origin=" + origin + ", thumbnail=" + thumbnail
				+ ", middle=" + middle + ", text=" + text + ", html=" + html
				+ ", dialogId=" + dialogId + ", messageId=" + messageId
				+ ", talkerId=" + talkerId + ", talkerNickName="
				+ talkerNickName + "]";
	}
	
	
}
