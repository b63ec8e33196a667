package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;

/**
 * One picked member shown as an avatar in the strip of the recipient list: the avatar address and
 * the member's user name. Two items are the same member when their user names match, so the strip
 * can find and drop a member by a freshly built item.
 */
public class GroupManagerIconItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avatar;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupManagerIconItem)) {
            return false;
        }
        // Avatar is ignored, so an item with a different picture still matches by user name.
        String other = ((GroupManagerIconItem) o).username;
        // Two null user names count as the same member.
        return username == null ? other == null : username.equals(other);
    }

    @Override
    public int hashCode() {
        // Must agree with equals: hashes only the user name, 0 for null, so hash-based sets find
        // rebuilt items.
        return username == null ? 0 : username.hashCode();
    }
}
