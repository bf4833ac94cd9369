/*
 * Realm model of one message, keyed by messageId and tied to a chat by chatId. The five-argument
 * constructor sets the identity and routing fields, which have no setters. Status, the read and
 * sent flags, and the media details are changed later through setters.
 */
package com.devlomi.fireapp.model.realms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat message. type is one of MessageTypes (9999 stands for no message); status is 1 sent,
 * 2 received, 3 deleted; read tells whether the recipient has read it.
 */
public class MediaMessage extends RealmObject {
    /**
     * Realm primary key, so each messageId maps to one stored message.
     */
    @PrimaryKey
    private String messageId;
    private String chatId;
    private int type;
    private int status;
    private String senderId;
    private String recipientId;
    private boolean sentMessage;
    private boolean read;
    private String content;
    private String localPath;
    /**
     * Decides the viewer's page type: MediaViewerActivity shows a VideoFragment when this is true.
     */
    private boolean video;
    private String thumb;
    private String mediaDuration;

    /**
     * Realm needs a public no-argument constructor to create the objects it reads.
     */
    public MediaMessage() {
    }

    /**
     * Leaves status at 0, both flags false and the media fields null until the setters run.
     */
    public MediaMessage(String messageId, String chatId, int type, String senderId, String recipientId) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.type = type;
        this.senderId = senderId;
        this.recipientId = recipientId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getChatId() {
        return chatId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public boolean isSentMessage() {
        return sentMessage;
    }

    public void setSentMessage(boolean sentMessage) {
        this.sentMessage = sentMessage;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }
}
