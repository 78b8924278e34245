/*
 * Acts as a one-argument callback whose behaviour is chosen by id. With id 0 it queries table c
 * for the keys in arg and returns the parsed rows. Any other id treats its input as text and arg
 * as a StickerEditFragment, updates that fragment's views and returns Unit.
 */
package phone.cleaner.cache.junk.residual

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.database.DatabaseUtils
import db.TableCreator
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.fragment.StickerEditFragment
import org.jetbrains.anko.db.parseList

class ResidualLambda(private val arg: Any, private val id: Int) : (Any?)->Any? {

    override fun invoke(dbObj: Any?): Any? {
        when (id) {
            0 ->{
                val database = dbObj as SQLiteDatabase
                val sqb = TableCreator.query(database, "c")
                // sqlEscapeString quotes each key, so a key that contains quotes stays a literal
                // inside the IN list.
                sqb.where("b in (${(arg as ArrayList<*>).joinToString(",") { DatabaseUtils.sqlEscapeString(it.toString()) }})")
                val parser = ResidualIndexMapper()
                // use closes the cursor after parsing, even when parsing throws.
                return sqb.query().use { cursor ->
                    cursor.parseList(parser)
                }

            }

            else->{
                val s = dbObj as String
                val binding = (arg as StickerEditFragment).viewBinding
                // Empty text hides the clear icon.
                binding.leftIcon.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                // An existing text object is reused and only created when missing, then assigned
                // back to the text view.
                if (arg.imgView?.getTextView() != null) {
                    var text = arg.imgView?.getTextView()?.imgText
                    if (text == null) {
                        text = IMGText(s, -0x1)
                    } else {
                        text.text = s
                    }
                    arg.imgView?.getTextView()?.imgText = text
                }

            }
        }
        return Unit
    }
}
