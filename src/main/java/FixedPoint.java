public class FixedPoint
{
    // Fixed point value
    protected int value;
    // Number of fraction bits
    protected final int fractionBits = 8;

    // Create zero
    public FixedPoint()
    { value = 0; }

    // Copy constructor
    public FixedPoint(FixedPoint other)
    { value = other.value; }

    // Convert from integer
    public FixedPoint(int number)
    { value = number << fractionBits; }

    // Convert to integer
    public int intValue()
    { return value >> fractionBits; }

    // Divide by scalar
    public FixedPoint divide(int divisor)
    {
        FixedPoint result = new FixedPoint(this);
        // A divisor of 0 throws ArithmeticException here.
        result.value /= divisor;
        checkOverflow((value < 0) != (divisor < 0), result, "Div " + intValue() + " by scalar " + divisor);
        return result;
    }

    // Multiply by a fixed point value
    public FixedPoint multiply(FixedPoint factor)
    {
        FixedPoint result = new FixedPoint(this);
        // Each operand drops 4 of its 8 fraction bits so the product keeps 8; e.g. 2.0 (512) times
        // 3.0 (768) gives 32 * 48 = 1536, which is 6.0.
        result.value = (result.value >> 4) * (factor.value >> 4);
        checkOverflow((value < 0) != (factor.value < 0), result, "Mul " + intValue() + " by double " + factor.intValue());
        return result;
    }

    // Minimum value
    public static FixedPoint min(FixedPoint first, FixedPoint second)
    { return new FixedPoint(first.value < second.value ? first : second); }

    // Overflow checking: a result without the sign that the operands give
    protected static boolean checkOverflow(boolean negative, FixedPoint result, String operation)
    {
        // A zero result always passes, whatever sign the operands imply.
        if (result.value != 0 && (result.value < 0) != negative)
        {
            // Only logs; divide and multiply return their result either way.
            System.out.println("*****************************Double Overflow: " + operation + "**************************************");
            return false;
        }
        else
        return true;
    }
}
