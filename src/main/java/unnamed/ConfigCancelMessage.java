/*
 * Has no fields or methods; only its type tells an instance apart.
 */
package unnamed;

public class ConfigCancelMessage {
}
