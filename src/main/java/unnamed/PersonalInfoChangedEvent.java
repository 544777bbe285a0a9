package unnamed;

/**
 * Posted on the event bus when the me page has shown changed user info.
 */
public class PersonalInfoChangedEvent {
}
