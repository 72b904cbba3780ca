/*
 * Keeps the month and day wheels of a DateSelectDialog consistent after the year or month wheel
 * settles. It reads the current year, month and day, then, by the id of the wheel that changed,
 * replaces the dialog's months or days array and the matching adapter with lists from monthMap and
 * dayMap. In the last year of the range the month and day lists are cut to end before the base
 * date; elsewhere days are sized to the month, with February following the Gregorian leap-year
 * rule. Selections past the end of a new list move to its last entry.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.OnWheelScrollListener;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import com.chat.videochat.R;

class DateWheelListener implements OnWheelScrollListener {

    final DateSelectDialog dialog;

    DateWheelListener(DateSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onValueChanged(WheelView wheel) {
        // The year comes from the label text, while month and day are 1-based numbers from wheel
        // positions, all read before any adapter is swapped.
        int n_year = Integer.parseInt(dialog.years[dialog.yearWheel.getCurrentItem()]);
        int n_month = dialog.monthWheel.getCurrentItem() + 1;
        int n_day = dialog.dayWheel.getCurrentItem() + 1;

        // Only the year wheel (R.id.arf) and the month wheel (R.id.a1r) carry this listener, so
        // the day wheel never reaches this switch.
        switch (wheel.getId()) {
            case R.id.arf:
                // Index 81 is the final year, 18 years before the base year.
                if (dialog.yearWheel.getCurrentItem() == 81) {
                    // 最后一个可选年份，月和日受限
                    if (dialog.day == 1) {
                        // With the base day on the 1st, the last year stops at the month before
                        // the base month: zero-based month 4 (May) selects the list 01 to 04.
                        dialog.months = dialog.monthMap.get(dialog.month);
                        dialog.monthWheel.setAdapter(new ArrayWheelAdapter(dialog.months));
                    } else {
                        // Otherwise months run through the base month and days stop the day before
                        // the base day; for a base of 15 May that is months 01 to 05 and days 01
                        // to 14.
                        dialog.months = dialog.monthMap.get((dialog.month + 1));
                        dialog.monthWheel.setAdapter(new ArrayWheelAdapter(dialog.months));
                        dialog.days = dialog.dayMap.get(dialog.day - 1);
                        dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                    }
                    // A day past the shortened list moves to its last item, index day - 2, kept at
                    // least 0.
                    if (n_day > dialog.day - 1) {
                        dialog.dayWheel.setCurrentItem(Math.max(dialog.day - 2, 0));
                    }
                    // n_month is 1-based, so any month after the base month moves to the list's
                    // last entry.
                    if (n_month > (dialog.month + 1)) {
                        dialog.monthWheel.setCurrentItem(dialog.monthWheel.getAdapter().getItemsCount() - 1);
                    }
                } else {
                    // Outside the last year all 12 months return, and the day list is resized for
                    // the month read before this swap.
                    dialog.months = dialog.monthMap.get(12);
                    dialog.monthWheel.setAdapter(new ArrayWheelAdapter(dialog.months));
                    if (n_month == 4 || n_month == 6 || n_month == 9 || n_month == 11) {
                        // The day adapter is rebuilt only when its size differs; a selected day
                        // beyond 30 moves to item 29, which is day 30.
                        if (dialog.dayWheel.getAdapter().getItemsCount() != 30) {
                            dialog.days = dialog.dayMap.get(30);
                            dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                            if (n_day > 30) {
                                dialog.dayWheel.setCurrentItem(29);
                            }
                        }
                    } else if (n_month == 2) {
                        // Leap years are divisible by 4 but not by 100, or divisible by 400: 2000
                        // gets 29 days, 1900 gets 28.
                        if (n_year % 4 == 0 && n_year % 100 != 0 || n_year % 400 == 0) {
                            if (dialog.dayWheel.getAdapter().getItemsCount() != 29) {
                                dialog.days = dialog.dayMap.get(29);
                                dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                                if (n_day > 29) {
                                    dialog.dayWheel.setCurrentItem(28);
                                }
                            }
                        } else {
                            if (dialog.dayWheel.getAdapter().getItemsCount() != 28) {
                                dialog.days = dialog.dayMap.get(28);
                                dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                                if (n_day > 28) {
                                    dialog.dayWheel.setCurrentItem(27);
                                }
                            }
                        }
                    } else {
                        // 设置天范围为01~~31
                        if (dialog.dayWheel.getAdapter().getItemsCount() != 31) {
                            // Growing to 31 days needs no clamp, since any current day still fits.
                            dialog.days = dialog.dayMap.get(31);
                            dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                        }
                    }
                }
                break;
            case R.id.a1r:
                // 最后一个可选年份的限定月份
                if (dialog.yearWheel.getCurrentItem() == 81 && dialog.monthWheel.getCurrentItem() == dialog.month) {
                    dialog.days = dialog.dayMap.get(dialog.day - 1);
                    dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                    if (n_day > dialog.day - 1) {
                        // Moves to the last item of the shortened list, which holds day - 1
                        // entries.
                        dialog.dayWheel.setCurrentItem(dialog.day - 2);
                    }
                } else {
                    // Any other month gets its full length, under the same 30-day, February and
                    // 31-day rules as the year case.
                    if (n_month == 4 || n_month == 6 || n_month == 9 || n_month == 11) {
                        if (dialog.dayWheel.getAdapter().getItemsCount() != 30) {
                            dialog.days = dialog.dayMap.get(30);
                            dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                            if (n_day > 30) {
                                dialog.dayWheel.setCurrentItem(29);
                            }
                        }
                    } else if (n_month == 2) {
                        if (n_year % 4 == 0 && n_year % 100 != 0 || n_year % 400 == 0) {
                            if (dialog.dayWheel.getAdapter().getItemsCount() != 29) {
                                dialog.days = dialog.dayMap.get(29);
                                dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                                if (n_day > 29) {
                                    dialog.dayWheel.setCurrentItem(28);
                                }
                            }
                        } else {
                            if (dialog.dayWheel.getAdapter().getItemsCount() != 28) {
                                dialog.days = dialog.dayMap.get(28);
                                dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                                if (n_day > 28) {
                                    dialog.dayWheel.setCurrentItem(27);
                                }
                            }
                        }
                    } else {
                        // 设置天范围为01~~31
                        if (dialog.dayWheel.getAdapter().getItemsCount() != 31) {
                            dialog.days = dialog.dayMap.get(31);
                            dialog.dayWheel.setAdapter(new ArrayWheelAdapter(dialog.days));
                        }
                    }
                }
                break;
        }
    }

}
