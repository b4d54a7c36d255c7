// Stand-in for MMKV's MMKVLogLevel (com.tencent:mmkv): the log level passed to initialize.
package com.tencent.mmkv;

/**
 * Only LevelDebug exists here; MMKV's enum also has LevelInfo, LevelWarning, LevelError and
 * LevelNone.
 */
public enum MMKVLogLevel {
    LevelDebug
}
