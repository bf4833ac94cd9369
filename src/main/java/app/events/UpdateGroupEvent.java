/*
 * An event carrying only the id of the group whose data changed.
 */
package app.events;

/** Posted through EventBus when a group's data has changed. */
public class UpdateGroupEvent {
    private final String groupId;

    public UpdateGroupEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
