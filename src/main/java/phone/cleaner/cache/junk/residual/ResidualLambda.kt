package phone.cleaner.cache.junk.residual

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.database.DatabaseUtils
import db.TableCreator
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.fragment.j
import org.jetbrains.anko.db.parseList

/**
 * id 0 queries a SQLiteDatabase. Any other id treats the input as a String and updates arg's view.
 * A mismatched input type throws ClassCastException.
 */
class ResidualLambda(private val arg: Any, private val id: Int) : (Any?)->Any? {

    override fun invoke(dbObj: Any?): Any? {
        when (id) {
            0 ->{
                val database = dbObj as SQLiteDatabase
                val sqb = TableCreator.query(database, "c")
                // Each element is transformed, then joined with commas into the IN list.
                sqb.where("b in (${(arg as ArrayList<*>).joinToString(",") { DatabaseUtils.sqlEscapeString(it.toString()) }})")
                val parser = ResidualIndexMapper()
                // use closes the cursor even when parsing throws.
                return sqb.query().use { cursor ->
                    cursor.parseList(parser)
                }

            }

            else->{
                val s = dbObj as String
                val binding = (arg as j).viewBinding
                // Empty text hides binding.c.
                binding.c.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                if (arg.g?.textView != null) {
                    var text = arg.g?.textView?.imgText
                    if (text == null) {
                        text = IMGText(s, -0x1)
                    } else {
                        text.setText(s)
                    }
                    arg.g?.textView?.imgText = text
                }

            }
        }
        return Unit
    }
}
