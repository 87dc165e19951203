package app.push;

/**
 * What PushRegistrationTask sends to the push backend for one device: the user, the company codes
 * from the login and the push token.
 */
public final class RegistrationInfo {
    public final String username;
    public final String companyCode;
    public final String internalCompanyCode;
    public final String token;

    public RegistrationInfo(String username, String companyCode, String internalCompanyCode, String token) {
        this.username = username;
        this.companyCode = companyCode;
        this.internalCompanyCode = internalCompanyCode;
        this.token = token;
    }
}
