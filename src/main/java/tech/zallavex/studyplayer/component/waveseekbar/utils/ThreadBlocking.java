package tech.zallavex.studyplayer.component.waveseekbar.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提醒后续注意线程阻塞
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ThreadBlocking {

}
