/*
 * Mutable holder for one movie entry of the server's STREAME array. Loaders set only the fields
 * their response carries, and the rest keep Java's defaults of null, false or 0. For example, the
 * latest list sets id, title, rating, view count, both images and description, while the category
 * grid sets id, title, rating, both images and duration.
 */
package app.home.models;

public class ChannelItem {

    private int id;
    private String title;
    private String image;
    private String imageBg;
    /**
     * Rating, view count and duration are stored as the text received, with no parsing or range
     * check.
     */
    private String viewCount;
    private String rating;
    private String description;
    private String streamUrl;
    /**
     * Both flags read false until their setters run.
     */
    private boolean available;
    private boolean opensInApp;
    private String duration;
    private String durationFull;
    private String channelSubtitle;
    private String channelTrailer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageBg() {
        return imageBg;
    }

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Read through opensInApp(), not an is-prefixed getter, so bean-style property lookup will not
     * find it.
     */
    public boolean opensInApp() {
        return opensInApp;
    }

    public void setOpensInApp(boolean opensInApp) {
        this.opensInApp = opensInApp;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationFull(String durationFull) {
        this.durationFull = durationFull;
    }

    public void setChannelSubtitle(String channelSubtitle) {
        this.channelSubtitle = channelSubtitle;
    }

    public void setChannelTrailer(String channelTrailer) {
        this.channelTrailer = channelTrailer;
    }
}
