/*
 * Checks whether a text, such as a semicolon-separated media-info string, contains a keyword, and
 * counts how often it does. One method does a plain substring test, one does a full-string regex
 * match, and one counts regex matches. A null text gives false or zero in each method. main runs
 * all three on a sample metadata string.
 */
package tech.zallavex.studyplayer.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioStreamChecker {
    
    /**
     * 使用 contains() 方法（最简单）
     */
    public static boolean containsAudioStream(String text, String keyword) {
        // Only the text is lowercased; the keyword is compared exactly as given and is not treated
        // as a pattern.
        return text != null && text.toLowerCase().contains(keyword);
    }
    
    /**
     * 使用正则表达式（更灵活）
     */
    public static boolean containsAudioStreamRegex(String text, String keyword) {
        // The keyword is used as regex syntax here, so characters like "." or "(" act as pattern
        // operators; matches() must cover the whole text, which the surrounding ".*" allows.
        String pattern = ".*" + keyword + ".*";
        return text != null && text.toLowerCase().matches(pattern);
    }
    
    /**
     * 计算指定字符串在文本中出现的次数
     */
    public static int countAudioStreams(String text, String keyword) {
        if (text == null) return 0;
        
        int count = 0;
        // find() counts matches that do not overlap, ignoring case, so the keyword "aa" in "aaa"
        // gives 1.
        Pattern pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        
        while (matcher.find()) {
            count++;
        }
        
        return count;
    }
    
    // 测试示例
    public static void main(String[] args) {
        String testString = "major_brand=isom;minor_version=512;compatible_brands=isomiso2avc1mp41;encoder=Lavf57.71.100;description=Bilibili VXCode Swarm Transcoder v0.2.30(gap_fixed:False);url=/storage/emulated/0/english.mp4;iformat_name=mov,mp4,m4a,3gp,3g2,mj2;iformat_long_name=(null);bit_rate=464.553000 kbs;duration=90400.000000 ms;filesize=723.30 KB;protocol_whitelist=file,crypto;protocol_blacklist=(null);max_ts_probe=50;max_interleave_delta=10000000;max_picture_buffer=3041280 Bytes;videostream_codecpar_codec_type=video;videostream_avcodocname=h264;videostream_profilestring=(null);videostream_codec_fourcc=avc1;pix_fmt_name=yuv420p;videostream_nb_frames=2712;videostream_codecpar_width=548;videostream_codecpar_height=360;videostream_sample_aspect_ratio_num=960;videostream_sample_aspect_ratio_den=959;display_aspect_ratio_num=32;display_aspect_ratio_den=21;videostream_r_frame_rate=30.000000 fps;videostream_avg_frame_rate=30.000000 fps;videostream_codecpar_bits_per_raw_sample=8 bits;videostream_codecpar_bits_per_coded_sample=24 bits;videostream_codecpar_bit_rate=388.830000 kbps;videostream_time_base_num=1;videostream_time_base_den=16000;videostream_time_base=16000.000000;videostream_duration=90400.000000;videostream_codec_time_base=60.000000;videostream_size=723.30 KB;audiostream_codecpar_codec_type=audio;audiostream_size=723.30 KB;audiostream_duration=90304.000000 ms;audiostream_codecpar_bit_rate=65.615000 kbps;audiostream_codecpar_sample_rate=48000 Hz;audiostream_codecpar_channels=2;audiostream_avcodocname=aac;audiostream_profilestring=(null);audiostream_codec_fourcc=mp4a";
        // The sample holds nine keys that begin with "audiostream", so main prints true, true and
        // 9.
        String searchKeyword = "audiostream";
        
        System.out.println("Using contains(): " + containsAudioStream(testString, searchKeyword));
        System.out.println("Using regex: " + containsAudioStreamRegex(testString, searchKeyword));
        System.out.println("Number of audiostreams: " + countAudioStreams(testString, searchKeyword));
    }
}
