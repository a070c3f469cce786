/*
 * Gives Room a pair of column converters; each undoes the other, so a Date written as a Long reads
 * back with the same millisecond value.
 */
package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores a Date as its milliseconds since the epoch. A null passes through as null both ways.
 */
public class DateConverter {
  @TypeConverter
  public Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }

  @TypeConverter
  public Long toTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }
}
