package com.mivelin.multiplayermaster.core.config;

public class ErrorReportConfig {
}
