package protocol;

/**
 * BaseMainActivity keeps a field of this type; nothing reads a member of it.
 */
public class DataSender {
}
