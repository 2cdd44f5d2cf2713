package handler;

/** What a ContextProvider hands out; nothing calls a member on it. */
public interface CancelHandler {
}
