package com.mivelin.multiplayermaster.core.config;

/**
 * Whether errors are reported; hands on to ReportConfig.
 */
public class ErrorReportConfig {
    private static final ErrorReportConfig INSTANCE = new ErrorReportConfig();

    public static ErrorReportConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ReportConfig.getInstance().isReportEnabled();
    }
}
