// Stand-in for the Tencent ad SDK's ad description, which no registry here serves.
package com.qq.e.comm.pi;

public interface AdData {

    /** 2 marks a video ad. */
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
    }
}
