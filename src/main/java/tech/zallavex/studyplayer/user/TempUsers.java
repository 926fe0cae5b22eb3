package tech.zallavex.studyplayer.user;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import unnamed.JsonField;

@Getter
@Setter
public class TempUsers {
    /**
     * No accessors are generated for id, so it is set only through the JSON mapping.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @JsonField("id")
    private Long id;

    @JsonField("deviceId")
    private String deviceId;

    @JsonField("quotaMinutes")
    private float quotaMinutes;

    @JsonField("quotaUsed")
    private float quotaUsed;

    @JsonField("quotaResetDate")
    private String quotaResetDate;
}
