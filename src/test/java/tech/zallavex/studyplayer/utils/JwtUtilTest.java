package tech.zallavex.studyplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.jsonwebtoken.security.SignatureException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import tech.zallavex.studyplayer.BackendRule;

/**
 * JwtUtil accepts only tokens signed with the app's embedded key: the stand-in signs with its own
 * key, so its well-formed RS256 token is refused, with or without the "Bearer " prefix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JwtUtilTest {
    @Rule public BackendRule backend = new BackendRule();

    @Test
    public void refusesTokenNotSignedWithEmbeddedKey() throws Exception {
        String token = backend.register("cat", "13600000000", "Secret123").getToken();
        assertEquals(3, token.split("\\.").length);
        assertFalse(JwtUtil.getTokenPayload(token).isPresent());
        // Refused for its signature, not for a parse or set-up failure.
        assertTrue(ShadowLog.getLogsForTag("JwtUtil").get(0).throwable instanceof SignatureException);
        assertFalse(JwtUtil.getTokenPayload("Bearer " + token).isPresent());
        assertFalse(JwtUtil.getTokenPayload("").isPresent());
    }
}
