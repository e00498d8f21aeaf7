package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.utils.Pool;

/**
 * Instances are pooled, so reset zeroes every field and a reused glyph carries nothing over from
 * its previous use.
 */
public class ArGlyph implements Pool.Poolable {


    protected	char originalChar;
    protected	int  type;
    protected	char modifiedChar;


    /**
     * clear Glyph
     */
    @Override
    public void reset()
    {
        this.originalChar = 0;
        this.type = 0;
        this.modifiedChar = 0;
    }

    /**
     *
     * @param c  original Character
     */
    public void set(char c)
    {
        // Only the original char and its type are set here; getChar returns 0 until setChar is
        // called.
        originalChar = c;
        /* original Character*/
        type = ArUtils.getCharType(c);
			/* Get the type of character */
    }

    /**
     *
     * @return modified Char
     */
    public char getChar()
    {
        return modifiedChar;
    }
    /**
     *
     * @return original char
     */
    public char getOriginalChar()
    {
        return originalChar;
    }

    public int	getType()
    {
        return type;
    }

    public void setChar(char c)
    {
        modifiedChar = c;
    }


}
