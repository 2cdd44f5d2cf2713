/*
 * Declares a single source from which callers obtain a CancelHandler.
 */
package app.context;

import handler.CancelHandler;

public interface ContextProvider {
    CancelHandler getContext();
}
