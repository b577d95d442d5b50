/*
 * Holds RSA private and public key strings as static constants; RSAUtils key parsing
 * Base64-decodes such strings before building keys.
 */
package com.brivivan.nicetripod.http.ras;

public class ConfigureEncryptAndDecrypt {
    /**
     * RSA 加密的私钥
     */
    public static final String RSA_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    /**
     * RSA 加密的公钥
     */
    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmmN3ckAo4EEWrlmtHFelQSjLm8R2Ovx/MhywwLFgPQeZ0UfbIrAt+7HCdMfNYEXvMoGfV2ii1P7eLovTiYcwledtZkk1qJRsT/w6uj/at17BWARUJf7+2+N8wzw3X+JXGXKA6Pzv8wGbab5SfhmdYFm26M9POODlBVNFtFrwO6QIDAQAB";
}
