package com.raldador.race.data;

/** A daily task gift; the home screen only keeps the list. */
public class DailyTasksGiftInfo {
}
