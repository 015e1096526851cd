/*
 * Holds one entry of the movie database's results array as the home loader fills it: id, title,
 * poster_path as image, backdrop_path as background and overview as description.
 */
package app.home.models;

public class MovieItem {

    private int id;
    private String title;
    /**
     * Poster and backdrop references are stored exactly as given, without building a full URL.
     */
    private String image;
    private String background;
    private String description;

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
