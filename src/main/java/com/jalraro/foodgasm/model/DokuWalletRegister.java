package com.jalraro.foodgasm.model;

/**
 * Request body that links a Doku Wallet: the user's name and e-mail and the code that was
 * e-mailed. Gson writes the fields under their own names.
 */
public class DokuWalletRegister {
    private String name;
    private String email;
    private String code;

    public DokuWalletRegister(String name, String email, String code) {
        this.name = name;
        this.email = email;
        this.code = code;
    }
}
