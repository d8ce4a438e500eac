/*
 * Writes a Dog to a fixed file path using Java object serialization, then reads it back and prints
 * it. The write block wraps a FileOutputStream in an ObjectOutputStream, writes one Dog and
 * flushes it. The read block then opens the same path, deserializes, casts to Dog and prints it
 * through Dog.toString. Checked exceptions are caught and only their stack traces printed, so the
 * read still runs after a failed write.
 */
package gps.sft.com.ui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class TestClass {
    public static void writeAndReadDog()
    {
        FileOutputStream out = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            out = new FileOutputStream("C:\\demo.txt");
            objectOutputStream = new ObjectOutputStream(out);
            objectOutputStream.writeObject(new Dog("小咪"));
            // Flush pushes the buffered serialized bytes into the file before the finally block
            // closes the streams.
            objectOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if (out !=null)
                {
                    out.close();
                }
                if (objectOutputStream != null)
                {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If the file was never created, FileNotFoundException is printed here and nothing is
        // shown.
        try {
            FileInputStream in = new FileInputStream("C:\\demo.txt");
            ObjectInputStream objectInputStream = new ObjectInputStream(in);
            // readObject needs the Dog class on the classpath, otherwise ClassNotFoundException;
            // the cast assumes the first object in the file is a Dog.
            Dog dog = (Dog)objectInputStream.readObject();
            System.out.println(dog);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                {
                    out.close();
                }
                if (objectOutputStream != null)
                {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static void main(String[] args)
    {

    }
}
