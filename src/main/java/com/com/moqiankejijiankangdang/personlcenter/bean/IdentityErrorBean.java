package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * Error body: the identity field is a list of messages.
 */
public class IdentityErrorBean {
    /**
     * Null when the body has no identity field.
     */
    private List<String> identity;

    public List<String> getIdentity() {
        return identity;
    }

    public void setIdentity(List<String> identity) {
        this.identity = identity;
    }
}
