/*
 * Verifies a signed JWT against an embedded RSA public key and extracts the subject, login type
 * and expiry into a TokenPayload. Any failure, from a blank token to a bad signature, expiry or
 * unknown login type, is logged and turned into an empty Optional.
 */
package tech.zallavex.studyplayer.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Optional;

import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.domain.TokenPayload;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

public final class JwtUtil {
    private static final String TAG = "JwtUtil";
    private static final String TOEKN_PREFIX = "Bearer ";

    /**
     * Uses the claim's string form, so it must match a LoginType constant name exactly, or valueOf
     * throws.
     */
    public static LoginType parseLoginType(Object type) {
        String str = type.toString();
        return LoginType.valueOf(str);
    }

    public static Optional<TokenPayload> getTokenPayload(String token) {
        if (StringUtil.isBlank(token)) return Optional.empty();
        try {
            // The key is rebuilt from its Base64 X.509 encoding on every call.
            final PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr2JjyT+2kWKUV0f1sThn7kc/Ugp/3w4ZQaifsskjTHnTw0c2XvUipjWF4Mr9W9L9MdjbviUzbZg0VAvSMZLP6/iKeiMoqAde4gpDZhF7kXH0493/HIPg5Y1SvyvdMapB3flpSfS1xEJ8TkdlB7NIUVIjogNMJnbWwS2MJghmhk5OLEspDhnIxNl3ZZNlzII9pq8KIdNBNjaTamSHudhJd7Cn2JuHPmguJ3pBZCIc3gtlqi5GktPFGFrasZT97wx7aHR75dnOCgYoIrht/8OQKE+L0CgSVbT3nm5ArmHkkMAmbU7DmiqLzCH1QN83qwYwxgeJ4IzpYl7MHdIYD+CCtQIDAQAB",
                    Base64.DEFAULT)));
            // Every occurrence of "Bearer " is removed, so both raw tokens and header-style values
            // are accepted.
            Claims payload = Jwts.parser().verifyWith(publicKey).build()
                    .parseSignedClaims(token.replace(TOEKN_PREFIX, "")).getPayload();
            return Optional.of(new TokenPayload(
                    payload.getSubject(),
                    Optional.ofNullable(payload.get("loginType")).map(JwtUtil::parseLoginType).orElse(null),
                    payload.getExpiration()));
        } catch (Exception e) {
            Log.e(TAG, "get auth info error", e);
        }
        return Optional.empty();
    }
}
