/*
 * Plain pair of a title and a video id, each with a getter and a setter and null until set.
 */
package app.home.models;

public class VideoItem {

    private String title;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
