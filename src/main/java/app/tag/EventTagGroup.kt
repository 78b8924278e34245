/*
 * Configures five event tag groups over DateGroupQuery, where variant chooses labels, id, size and
 * date pattern, and any unlisted value takes the bicycle branch. Variant 3 supplies its own SQL:
 * loadGroups counts pictures per local day, and pickFromBean routes through queryBetweenTime to
 * fetch a day's pictures newest first. Both queries keep only rows with uid past lastUid. When
 * label is non-empty, they also keep only rows where label occurs at least mode times in
 * allLabels. All other variants use the base queries.
 */
package app.tag

import app.dispatch.ShowListenerAdapter

import app.detect.PictureSignature

import app.grouping.DateGroup

import app.async.RawQuery

import android.content.Context

import query.DateGroupQuery

// 按 variant 区分标签、id 与日期格式的标签组
class EventTagGroup(
    mode: Int,
    size: Int,
    val variant: Int,
    label: String
) : DateGroupQuery(
    label = label,
    mode = mode,
    size = size
) {
    override fun getLabels(): List<String> {
        return when (variant) {
            0 -> listOf("Sparkler", "Fireworks")
            1 -> listOf("Dress", "Cap", "Blazer")
            2 -> listOf("Concert", "Musical instrument", "Musicial", "Piano", "Pop music", "Singer")
            3 -> listOf("Car")
            else -> listOf("Bicycle")
        }
    }

    override fun getId(): Int {
        return when (variant) {
            0 -> 4414
            1 -> 4416
            2 -> 446
            3 -> 441
            else -> 431
        }
    }

    /**
     * Only variant 3 returns 2.
     */
    override fun getSize(): Int {
        return when (variant) {
            3 -> 2
            else -> 1
        }
    }

    /**
     * Only variant 1 groups by month; the others keep the base pattern.
     */
    override fun getDatePattern(): String {
        return when (variant) {
            1 -> "%Y-%m"
            else -> super.getDatePattern()
        }
    }

    override fun queryBetweenTime(
        dao: ShowListenerAdapter,
        context: Context,
        bean: DateGroup,
        lastUid: Long
    ): List<PictureSignature> {
        return when (variant) {
            3 -> {
                // Both time bounds are inclusive.
                val timeRange = bean.getTimeRange()
                val sql = buildString {
                    append("SELECT * FROM picture_signature")
                    append(" WHERE createTime >= ${timeRange.first}")
                    append(" AND createTime <= ${timeRange.second}")
                    append(" AND uid > $lastUid ")
                    // Counts occurrences by how much allLabels shrinks when label is removed,
                    // divided by label length. For example, "Car,Car,Bus" with label "Car" shrinks
                    // by 6, giving 2, which passes for mode 2 or less.
                    if (label.isNotEmpty()) {
                        append(
                            (" AND (LENGTH(allLabels) - LENGTH(REPLACE(allLabels, '$label',"
                                    + " ''))) / LENGTH('$label') >= $mode")
                        )
                    }
                    append(" ORDER BY createTime DESC")
                }
                dao.getPictureLabelDao(context).getListBetweenTimeByRaw(RawQuery(sql))
            }

            else -> super.queryBetweenTime(dao, context, bean, lastUid)
        }
    }

    override fun pickFromBean(
        dao: ShowListenerAdapter, context: Context, group: DateGroup,
        lastUid: Long
    ): List<PictureSignature> {
        return when (variant) {
            3 -> {
                queryBetweenTime(
                    dao = dao, context = context,
                    bean = group,
                    lastUid = lastUid
                )
            }

            else -> super.pickFromBean(dao, context, group, lastUid)
        }
    }

    override fun loadGroups(
        dao: ShowListenerAdapter,
        context: Context,
        lastUid: Long
    ): List<DateGroup> {
        return when (variant) {
            3 -> {
                dao.getDaoByName(context, "PRAGMA case_sensitive_like = true;").execute()
                // Pictures stamped at or after this moment are left out of the groups.
                val currentTimeMillis = System.currentTimeMillis()
                val sql = buildString {
                    // createTime is in milliseconds, so it is divided by 1000 for strftime; each
                    // result row is one local calendar day with its picture count.
                    append("SELECT strftime('%Y-%m-%d', createTime / 1000, 'unixepoch', 'localtime') AS date_group, COUNT(*) AS num  FROM picture_signature WHERE ")
                    if (label.isNotEmpty()) {
                        append(
                            ("(LENGTH(allLabels) - LENGTH(REPLACE(allLabels, '$label',"
                                    + " ''))) / LENGTH('$label') >= $mode")
                        )
                        // AND is added only together with the label filter, so an empty label
                        // leaves a valid WHERE clause that starts at createTime.
                        append(" AND ")
                    }
                    append("createTime < $currentTimeMillis AND uid > $lastUid ")
                    append(" GROUP BY date_group ORDER BY createTime DESC")
                }
                dao.getPictureLabelDao(context).getGroupByRaw(RawQuery(sql))
            }

            else -> super.loadGroups(dao, context, lastUid)
        }
    }

}
