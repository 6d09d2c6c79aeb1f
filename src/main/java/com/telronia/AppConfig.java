/*
 * Gathers fixed app-wide values: numeric and date-pattern constants, mail-sending settings and the
 * web-service endpoint URLs. Two of the values can be overridden through Java system properties.
 * Each property is read only once, when its nested class is first initialised.
 */
package com.telronia;

public class AppConfig {

    public static class Constants {

        public static final int MINUS_ONE = -1;

        public static final int ZERO = 0;

        public static final int ONE = 1;

        public static final int TWO = 2;

        public static final int THREE = 3;

        public static final int DEFAULT_TIMEOUT = 20000;

        public static final boolean DEBUG = true;

        public static final String SYNC_MASTER = "sync_master";

        /**
         * In these patterns HH is the 24-hour hour, while hh paired with a gives a 12-hour hour
         * with an AM/PM marker, and SSS is milliseconds.
         */
        public static final String TIME_STAMP_FORMAT = "yyyyMMdd_HHmmss";

        public static final String SHORT_DATE_FORMAT = "dd-MM-yyyy";
        public static final String REVERSE_SHORT_DATE = "yyyy-MM-dd";
        public static final String PRESCRIPTION_DATE_FORMAT = "dd-MM-yyyy hh-mm-ss a";
        public static final String MODIFIED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

        public static final String SENDER_EMAIL_ID = "sender@mail.example";
        public static final String PASSWORD = "<SMTP_PASSWORD>";
        public static final String SMTP_PORT = "25";
        /**
         * This is read once when Constants is initialised, so setting aomc.smtp.server after that
         * has no effect on it.
         */
        public static final String SMTP_SERVER = System.getProperty("aomc.smtp.server", "203.0.113.10");

        public static final String ENABLE_SSL = "true";

        public static final String CAMP_COMPLETE = "camp_complete";

        public static final String PATH = "path";


    }

    public static class Params {


        /**
         * Every endpoint below is built from this base, so it has to keep its trailing slash: READ
         * becomes ".../AOMC/GetAOMC.svc/". The Java system property aomc.service.url replaces it,
         * e.g. to reach the server stand-in at http://127.0.0.1:8080/AOMC/.
         */
        public static final String SERVICE_NAMESPACE = System.getProperty("aomc.service.url", "https://conference-api.example/AOMC/");

        /**
         * Every GET_ endpoint goes through READ and every ADD_ endpoint through UPDATE, so the
         * name prefix shows which of the two services a call reaches.
         */
        public static final String READ = "GetAOMC.svc/";
        public static final String UPDATE = "AddAOMC.svc/";


        /**
         * These strings are concatenated while Params is initialised, so they capture
         * SERVICE_NAMESPACE as it was at that moment, and a property set later changes none of
         * them. For example, GET_COUNTRY is the base followed by GetAOMC.svc/GetCountry.
         */
        public static final String GET_SCI_PROGRAMME = SERVICE_NAMESPACE+READ+"GetScientificProgram_AND";
        public static final String GET_NEWS_FEEDS = SERVICE_NAMESPACE+READ+"Getnewsfeed";
        public static final String GET_COUNTRY = SERVICE_NAMESPACE+READ+"GetCountry";
        public static final String GET_LOGIN_DETAILS = SERVICE_NAMESPACE+READ+"GetLoginDetail";
        public static final String GET_QUESTIONS = SERVICE_NAMESPACE+READ+"GetEcgquestionservice";
        public static final String GET_PRESENTATION = SERVICE_NAMESPACE+READ+"GetPresentation";

        public static final String ADD_DEVICE_TOKEN = SERVICE_NAMESPACE+UPDATE+"AddDeviceToken";
        public static final String ADD_ABSTRACT_USER = SERVICE_NAMESPACE+UPDATE+"AddAbstractUser";
        public static final String ADD_AOMC_FEEDBACK = SERVICE_NAMESPACE+UPDATE+"AddAOMCFeedback";
        public static final String ADD_TOPIC_FEEDBACK = SERVICE_NAMESPACE+UPDATE+"AddTopicFeedback";
        public static final String ADD_APP_VERSION_INFO = SERVICE_NAMESPACE+UPDATE+"AddAppVersionInfo";
        public static final String ADD_QUERY = SERVICE_NAMESPACE+UPDATE+"AddQuery";
        public static final String ADD_QUESTION_ANSWER = SERVICE_NAMESPACE+UPDATE+"AddEcgQuestionAnswer";

    }

}
