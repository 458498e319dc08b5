package com.mivelin.multiplayermaster.core.config;

/**
 * Whether failures are reported to the server: the cloud config's exception_report switch.
 */
public class ReportConfig {
    private static final ReportConfig INSTANCE = new ReportConfig();

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public boolean isReportEnabled() {
        return CloudConfig.getInstance().isExceptionReportEnabled();
    }
}
