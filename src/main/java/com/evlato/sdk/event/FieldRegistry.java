/*
 * Finds which public fields of EventRecord belong to an event id, and in what order, from each
 * field's Ranges annotation. Each sorted list is cached per id in a static map shared by all
 * instances.
 */
package com.evlato.sdk.event;

import com.evlato.sdk.annotation.Range;
import com.evlato.sdk.annotation.Ranges;
import com.evlato.sdk.report.model.payload.EventRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FieldRegistry
{

    private final static Map<Integer, List<OrderedField>> cache = new ConcurrentHashMap<>();

    /**
     * Check-then-put without locking means two threads may both scan, but they build equal lists,
     * so the later put does no harm. A failed scan throws and caches nothing.
     */
    List<OrderedField> getEventFields(int eventId)
    {
        List<OrderedField> fields = cache.get(eventId);
        if (fields != null)
        {
            return fields;
        }
        fields = scanFields(eventId);
        cache.put(eventId, fields);
        return fields;
    }

    private List<OrderedField> scanFields(int eventId)
    {
        List<OrderedField> result = new ArrayList<>();

        for (Field field : EventRecord.class.getFields())
        {
            try
            {
                Ranges ranges = field.getAnnotation(Ranges.class);
                if (ranges != null)
                {
                    Range[] entries = ranges.value();
                    if (!isEmptyArray(entries))
                    {
                        for (Range range : entries)
                        {
                            // A Range whose min equals the id claims the field, and its max
                            // becomes the sort order. For id 5, fields with max 2 and max 1 come
                            // out ordered 1, 2.
                            if (range.min() == eventId)
                            {
                                result.add(new OrderedField(range.max(), field));
                                break;
                            }

                        }

                    }

                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (isEmptyList(result))
        {
            throw new RuntimeException("no event Exception");
        }

        Collections.sort(result);

        return result;
    }

    private boolean isEmptyArray(Object[] array)
    {
        return array == null || array.length == 0;
    }

    private boolean isEmptyList(List list)
    {
        return list == null || list.size() == 0;
    }
}
