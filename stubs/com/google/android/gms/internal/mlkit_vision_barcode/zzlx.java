// Plain stand-in for an internal of ML Kit barcode scanning (a barcode result parcel); it does no real work beyond letting the project's code run.
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A driver license of a barcode. */
public final class zzlx {
    public final String j;
    public final String k;
    public final String l;
    public final String m;
    public final String n;
    public final String o;
    public final String p;
    public final String q;
    public final String r;
    public final String s;
    public final String t;
    public final String u;
    public final String v;
    public final String w;

    public zzlx(String documentType, String firstName, String middleName, String lastName, String gender, String addressStreet, String addressCity, String addressState, String addressZip, String licenseNumber, String issueDate, String expiryDate, String birthDate, String issuingCountry) {
        this.j = documentType;
        this.k = firstName;
        this.l = middleName;
        this.m = lastName;
        this.n = gender;
        this.o = addressStreet;
        this.p = addressCity;
        this.q = addressState;
        this.r = addressZip;
        this.s = licenseNumber;
        this.t = issueDate;
        this.u = expiryDate;
        this.v = birthDate;
        this.w = issuingCountry;
    }
}
