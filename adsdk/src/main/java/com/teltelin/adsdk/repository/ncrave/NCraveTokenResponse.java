package com.teltelin.adsdk.repository.ncrave;

public class NCraveTokenResponse {

    private String status;
    private String error;
    private String token;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
