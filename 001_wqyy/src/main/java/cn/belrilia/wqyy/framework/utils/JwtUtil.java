/*
 * Creates and reads HMAC256 JSON Web Tokens that carry a username, a user id and an expiry; the
 * access token adds the client ip, and the refresh token does not. verify checks the signature and
 * the expiry together. isTokenExpired and the claim getters only decode the token and do not check
 * the signature. A blank or undecodable token gives false, expired or null instead of an
 * exception.
 */
package cn.belrilia.wqyy.framework.utils;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.wqyy.framework.Constant;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Date;

/**
 * JWT 工具类：HMAC256签名，载荷含用户名、用户id及（访问token的）客户端ip
 */
public class JwtUtil {

    private static final String CLAIM_USERNAME = "username";
    private static final String CLAIM_USER_ID = "userId";
    private static final String CLAIM_IP = "ip";

    /**
     * 生成带ip的token
     *
     * @param username   用户名
     * @param userId     用户id
     * @param ip         客户端ip
     * @param secret     签名密钥
     * @param expireTime 有效时长，毫秒
     * @return token
     */
    public static String createToken(String username, Long userId, String ip, String secret, Long expireTime) {
        // The ip claim is written here, but verify does not compare it with anything.
        return builder(username, userId, expireTime).withClaim(CLAIM_IP, ip).sign(Algorithm.HMAC256(secret));
    }

    /**
     * 生成不带ip的token（refreshToken）
     *
     * @param username   用户名
     * @param userId     用户id
     * @param secret     签名密钥
     * @param expireTime 有效时长，毫秒
     * @return token
     */
    public static String createToken(String username, Long userId, String secret, Long expireTime) {
        return builder(username, userId, expireTime).sign(Algorithm.HMAC256(secret));
    }

    /**
     * expireTime is added to the current time in milliseconds: 60000 expires one minute from now,
     * and a negative value yields a token that has already expired.
     */
    private static JWTCreator.Builder builder(String username, Long userId, Long expireTime) {
        return JWT.create()
                .withClaim(CLAIM_USERNAME, username)
                .withClaim(CLAIM_USER_ID, userId)
                .withExpiresAt(new Date(System.currentTimeMillis() + expireTime));
    }

    /**
     * 校验token的签名与有效期
     *
     * @param token  token
     * @param secret 签名密钥
     * @return 是否有效
     */
    public static boolean verify(String token, String secret) {
        try {
            // JWT.require checks the signature and, by default, that exp has not passed; a wrong
            // secret and an expired token both throw a subclass of JWTVerificationException.
            JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
            return true;
        } catch (JWTVerificationException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * token是否已过期；无法解析的token视为过期
     */
    public static boolean isTokenExpired(String token) {
        DecodedJWT jwt = decode(token);
        // A token without exp counts as expired.
        if (jwt == null || jwt.getExpiresAt() == null) {
            return true;
        }
        return jwt.getExpiresAt().before(new Date());
    }

    /**
     * 获取token中的用户名，无法解析时返回null
     */
    public static String getUsername(String token) {
        DecodedJWT jwt = decode(token);
        // Decoding does not check the signature; only verify does.
        return jwt == null ? null : jwt.getClaim(CLAIM_USERNAME).asString();
    }

    /**
     * 获取token中的用户id，无法解析时返回null
     */
    public static Long getUserId(String token) {
        DecodedJWT jwt = decode(token);
        // asLong gives null when the claim is missing or is not a number.
        return jwt == null ? null : jwt.getClaim(CLAIM_USER_ID).asLong();
    }

    /**
     * 获取当前请求token（请求头，其次请求参数）中的用户id
     */
    public static Long getUserId() {
        HttpServletRequest request = ServletUtils.getRequest();
        // The header is read first and the parameter of the same name is only a fallback, so the
        // header wins when both are sent.
        String token = request.getHeader(Constant.TOKEN_HEADER_NAME);
        if (StrUtil.isEmpty(token)) {
            token = request.getParameter(Constant.TOKEN_HEADER_NAME);
        }
        return getUserId(token);
    }

    private static DecodedJWT decode(String token) {
        // Blank tokens return null without calling the library.
        if (StrUtil.isBlank(token)) {
            return null;
        }
        try {
            return JWT.decode(token);
        } catch (JWTDecodeException e) {
            return null;
        }
    }
}
