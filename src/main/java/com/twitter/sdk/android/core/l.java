/*
 * Pair of an auth token and a user id, both final, which Gson writes under the names auth_token
 * and id.
 */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

/**
 * A session holding an auth token and the id of the user it belongs to.
 */
public class l<T extends b_2> {
    @SerializedName("auth_token")
    private final T a;

    @SerializedName("id")
    private final long b;

    public l(final T authToken, final long userId) {
        this.a = authToken;

        this.b = userId;
    }

    public T d() {
        return a;
    }

    public long e() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an a_2 never equals a plain l with the same token and id.
        if (o == null || getClass() != o.getClass()) return false;

        final l that = (l) o;

        if (b != that.b) return false;
        if (a != null ? !a.equals(that.a) : that.a != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = a != null ? a.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XOR-ing its two halves, as Long.hashCode does.
        result = 31 * result + (int) (b ^ (b >>> 32));
        return result;
    }
}
