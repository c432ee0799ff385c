/*
 * Keeps only the child-directed flag, unlike Google's request, which also carries keywords and
 * targeting.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request: it carries the child-directed tag.
 */
public class AdRequest {
    private final boolean childDirected;

    private AdRequest(boolean childDirected) {
        this.childDirected = childDirected;
    }

    @Override
    public String toString() {
        return "AdRequest childDirected=" + childDirected;
    }

    public static class Builder {
        private boolean childDirected;

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(childDirected);
        }
    }
}
