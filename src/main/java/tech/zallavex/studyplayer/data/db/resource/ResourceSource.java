package tech.zallavex.studyplayer.data.db.resource;

/** 资源来源 */
public enum  ResourceSource {
    /// bilibili 云
    BILIBILI,

    /// 官方云
    OSS,

    /// 机器翻译
    TRANSLATE
}
