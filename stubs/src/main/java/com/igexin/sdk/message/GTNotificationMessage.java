// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): a notification
// message as the push channel hands it over.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String title, content, payload, url, intentUri;

    public GTNotificationMessage(String title, String content, String payload, String url, String intentUri) {
        this.title = title;
        this.content = content;
        this.payload = payload;
        this.url = url;
        this.intentUri = intentUri;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayload() {
        return payload;
    }

    public String getUrl() {
        return url;
    }

    public String getIntentUri() {
        return intentUri;
    }
}
