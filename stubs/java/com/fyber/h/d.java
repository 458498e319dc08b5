// Stand-in for Fyber's request error (com.fyber.requesters.RequestError, named h.d where the code reads it).
package com.fyber.h;

public class d {
    private final String description;

    public d(String description) {
        this.description = description;
    }

    public String a() {
        return description;
    }
}
