/*
 * Plain holder for one cast member's name, character played and profile image reference; each
 * field has a getter and a setter and starts null.
 */
package app.home.models;

public class CastItem {

    private String name;
    private String character;
    private String profileImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
