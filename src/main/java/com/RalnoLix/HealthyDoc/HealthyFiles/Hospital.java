package com.RalnoLix.HealthyDoc.HealthyFiles;

import java.util.List;

/**
 * A report's data as sent to the server: who, where, when, and its files.
 */
public class Hospital {
    /**
     * Gson writes these field names as the JSON keys, so renaming a field changes what the server
     * receives.
     */
    private List<Files> files;
    private String hospital_name;
    private String physical_at;
    private String real_name;

    public void setFiles(List<Files> files) {
        this.files = files;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setPhysical_at(String physical_at) {
        this.physical_at = physical_at;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
