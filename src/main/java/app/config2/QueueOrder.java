/*
 * Two queue orderings, first-in-first-out and last-in-first-out, as plain constants.
 */
package app.config2;

public enum QueueOrder {
    FIFO,
    LIFO;
}
