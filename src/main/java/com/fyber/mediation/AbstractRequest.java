/*
 * Base for requests that hold optional parameters and a result listener, which is set through the
 * callback interface.
 */
package com.fyber.mediation;

import com.fyber.mediation.request.RequestParameters;

import java.util.Collections;
import java.util.Map;

public abstract class AbstractRequest<R, E extends Exception> implements ResultCallback<R, E> {
    protected RequestParameters parameters;
    protected Result<R, E> listener;

    @Override
    public void setListener(Result<R, E> listener) {
        this.listener = listener;
    }

    protected Map<String, String> getParameters() {
        // Null parameters yield an empty immutable map rather than null.
        return parameters != null ? parameters.asMap() : Collections.<String, String>emptyMap();
    }
}
