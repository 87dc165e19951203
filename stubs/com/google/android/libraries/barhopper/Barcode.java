// Plain stand-in for an internal of ML Kit barcode scanning (the barhopper engine's result); it does no real work beyond letting the project's code run.
package com.google.android.libraries.barhopper;

import android.graphics.Point;

/**
 * One barcode found by BarhopperV2: the ML Kit format and value type, the values, the corners and
 * the parsed payload of its value type (the other payloads stay null).
 */
public class Barcode {
    public int format;
    public String displayValue;
    public String rawValue;
    public byte[] rawBytes;
    public Point[] cornerPoints;
    public int valueFormat;
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public DriverLicense driverLicense;

    public static class Email {
        public int type;
        public String address;
        public String subject;
        public String body;
    }

    public static class Phone {
        public String number;
        public int type;
    }

    public static class Sms {
        public String message;
        public String phoneNumber;
    }

    public static class WiFi {
        public String ssid;
        public String password;
        public int encryptionType;
    }

    public static class UrlBookmark {
        public String title;
        public String url;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }

    public static class CalendarDateTime {
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;
        public boolean isUtc;
        public String rawValue;
    }

    public static class CalendarEvent {
        public String summary;
        public String description;
        public String location;
        public String organizer;
        public String status;
        public CalendarDateTime start;
        public CalendarDateTime end;
    }

    public static class PersonName {
        public String formattedName;
        public String pronunciation;
        public String prefix;
        public String first;
        public String middle;
        public String last;
        public String suffix;
    }

    public static class Address {
        public int type;
        public String[] addressLines;
    }

    public static class ContactInfo {
        public PersonName name;
        public String organization;
        public String title;
        public Phone[] phones;
        public Email[] emails;
        public String[] urls;
        public Address[] addresses;
    }

    public static class DriverLicense {
        public String documentType;
        public String firstName;
        public String middleName;
        public String lastName;
        public String gender;
        public String addressStreet;
        public String addressCity;
        public String addressState;
        public String addressZip;
        public String licenseNumber;
        public String issueDate;
        public String expiryDate;
        public String birthDate;
        public String issuingCountry;
    }
}
