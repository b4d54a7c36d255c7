// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry): a request's priority.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only MEDIUM exists here; the library also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
