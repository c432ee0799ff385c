package com.appbrain;

/**
 * Stand-in for AppBrain's ad placements: only the one the launcher names.
 */
public enum AdId {
    EXIT
}
